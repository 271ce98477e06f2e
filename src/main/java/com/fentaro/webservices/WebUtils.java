package com.fentaro.webservices;

import java.io.IOException;
import java.net.URL;
import java.util.Map;
import java.util.Scanner;

public class WebUtils {

    // returns the body of the webservice's answer; throws on no answer or an error status.
    public static String getServiceData(String url, Map<String, String> params) throws IOException {
        try (Scanner scanner = new Scanner(new URL(url).openStream(), "UTF-8")) {
            return scanner.useDelimiter("\\A").next();
        }
    }
}
