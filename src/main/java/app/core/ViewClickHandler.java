/*
 * Click listener whose kind picks the action: kind 0 posts a runnable to a handler, and any other
 * kind toggles the activity's media player and updates a label.
 */
package app.core;

import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.dorletec.template.WebViewActivity;

public final class ViewClickHandler implements View.OnClickListener {
    public final int kind;
    /**
     * Meaning of first and second depends on kind: a Handler and Runnable for kind 0, otherwise
     * the activity and the TextView label.
     */
    public final Object first;
    public final Object second;

    public ViewClickHandler(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                Handler handler = (Handler) this.first;
                Runnable task = (Runnable) this.second;
                boolean active = WebViewActivity.initialized;
                handler.post(task);
                return;
            default:
                WebViewActivity webViewActivity = (WebViewActivity) this.first;
                TextView textView = (TextView) this.second;
                MediaPlayer mediaPlayer = webViewActivity.mediaPlayer;
                // With no media player the click does nothing.
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        // The label shows the action the next click will take: ">" once paused,
                        // "||" while playing.
                        textView.setText(">");
                        return;
                    } else {
                        mediaPlayer.start();
                        textView.setText("||");
                        return;
                    }
                }
                return;
        }
    }
}
