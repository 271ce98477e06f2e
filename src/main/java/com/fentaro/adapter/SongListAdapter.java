package com.fentaro.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fentaro.R;
import com.fentaro.activities.BaseActivity;
import com.fentaro.models.Song;
import com.fentaro.utils.CustomTextView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SongListAdapter extends RecyclerView.Adapter<SongListAdapter.ViewHolder>implements Filterable {

    private Context context; // the context
    private List<Song> songs = new ArrayList<>(); // the list of songs shown in the list
    private List<Song> songList = new ArrayList<>(); // backup of the original list of songs

    public SongListAdapter(Context context)
    {
        this.context = context;
    }

    /**
     * called when we got the data from the webservice
     *
     * @param songs the list of all the song recieved from the webservice
     */
    public void updateList(List<Song> songs) {
        // The incoming list is copied into both lists, so later changes to the caller's list do
        // not reach the adapter. songList keeps the full set that the filter searches and resets
        // to.
        this.songList.clear();
        this.songList.addAll(songs); // add all the items to the orginal list
        this.songs.clear(); // clear the list that is be shown in the adapter
        this.songs.addAll(songs); // add all the songs to shown in adapter class
        notifyDataSetChanged(); // notify the adapter
    }
    /**
     * return original list of all the songs
     *
     * @return return list of all the songs
     */
    public List<Song> getSongList() {
        // This returns the live unfiltered list rather than a copy.
        return songList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.song_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position indexes the shown and possibly filtered list, not songList.
        final Song song = songs.get(position); // get the song from the list at the particular position
        if(song != null)
        {
            holder.song_name.setText(song.getSong());
            holder.artist_name.setText(song.getArtist());
            Log.d("tag",song.getCover_image());
            // play the selected song
            holder.row_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((BaseActivity)context).updatePlayer(song);
                }
            });
            // load the cover image
            Picasso.with(context).load(song.getCover_image()).into(holder.avtar_image);
        }
    }


    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<Song> songs; // shown by publishResults
                if (charString.isEmpty()) {
                    // An empty query shows the full list again by pointing songs at songList
                    // itself.
                    songs  = songList;
                } else {
                    List<Song> filteredList = new ArrayList<>();
                    for (Song row : songList ) {

                        // match on the song name, ignoring case
                        if (row.getSong().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }

                    songs  = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = songs ;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // This cast holds because values is always songList or a new filtered ArrayList,
                // and both are ArrayList instances.
                songs  = (ArrayList<Song>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        // The count follows the shown list, so only rows that match the filter are laid out.
        return songs.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout row_layout;
        private ImageView avtar_image;
        private CustomTextView song_name;
        private CustomTextView artist_name;

        public ViewHolder(View itemView) {
            super(itemView);
            row_layout = itemView.findViewById(R.id.row_layout);
            avtar_image = itemView.findViewById(R.id.avtar);
            song_name = itemView.findViewById(R.id.song_name);
            artist_name = itemView.findViewById(R.id.artist_name);
        }
    }
}
