/*
 * Plays a list of audio paths one after another through a single AudioPlayer. The listener
 * installed on the player advances index when an item reports state 0, wraps to the first item
 * only when looping is set, and starts the new current item. paths and types are parallel lists
 * that must stay the same length; add marks every entry type 0, played by path, while any other
 * type is opened as an asset file descriptor.
 */
package app.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AudioPlaylist {
    public AudioPlayer player;

    public Context context;
    public List<String> paths;
    public List<Integer> types;
    public int index = 0;
    public boolean looping = false;

    public AudioPlayer.StateListener listener;


    public AudioPlaylist(Context c) {
        context = c;
        player = new AudioPlayer(c);
        paths = new ArrayList<>();
        // state 0: the current item has finished, go on with the next one
        listener = state -> {
            if (state == 0) {
                index++;
                // Without looping the listener just returns, leaving index one past the last item.
                if (index >= paths.size()) {
                    if (!looping) {
                        return;
                    }
                    index = 0;
                }
                playCurrent();
            }
        };
        player.stateListener = listener;
        types = new ArrayList<>();
    }

    public void add(String p) {
        paths.add(p);
        types.add(0);
    }

    public void clear() {
        paths.clear();
        types.clear();

        looping = false;
        index = 0;
    }

    public void stop() {
        // Despite its name, stop restarts the current item after halting any playback.
        if (player.isPlaying()) {
            player.stopIfPlaying();
        }
        playCurrent();
    }

    public final boolean playCurrent() {
        // Returns false only for an empty list; otherwise true, even when the asset could not be
        // opened.
        if (paths.size() == 0) return false;
        String path = paths.get(index);
        if (types.get(index) == 0) {
            player.play(path);
        } else {
            try {
                AssetFileDescriptor fd = context.getAssets().openFd(path);
                player.assetFd = fd;
                player.dataPath = null;
                player.startPlayback();
            } catch (IOException e) {
                e.printStackTrace();
                // A failed asset open reports state 1, which the listener ignores because it acts
                // only on state 0, so playback does not advance.
                listener.onState(1);
            }
        }

        return true;
    }

    public void reset() {
        if (player.isPlaying()) {
            player.stopIfPlaying();
        }
        // Playback is halted first; clear then also turns looping off and rewinds index to 0.
        clear();
    }
}
