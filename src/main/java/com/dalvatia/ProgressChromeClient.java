/*
 * Drives a simulated progress bar for a WebView instead of showing the engine's real progress. The
 * first progress callback after a reset creates a Handler, shows the bar and starts the slow task.
 * The slow task (+1 up to 61), fast task (+2 up to 91) and random task (+0 to 2) then repost
 * themselves or each other every 10 ms on that handler. When the engine reports 100, the finish
 * task jumps to 90 and starts the random phase, which calls reset once progress passes 100. A null
 * handler marks the idle state, so reset both stops the reposting and re-arms the next load.
 */
package com.dalvatia;

import android.os.Handler;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

public class ProgressChromeClient extends WebChromeClient {
    ProgressBar progressBar;
    int progress;
    /**
     * Null while idle; created on the first progress callback, cleared by reset, and checked by
     * every task before it reposts.
     */
    Handler handler;
    private long startTime;
    private Runnable finishTask;
    Runnable slowTask;
    Runnable fastTask;
    Runnable randomTask;
    /**
     * Makes the slow task start once per load instead of on every progress callback; it is set
     * back to true only when a new handler is created.
     */
    private boolean progressPending = true;
    public TitleCallback titleListener;

    public ProgressChromeClient(ProgressBar pb) {
        progressBar = pb;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (handler == null) {
            startTime = System.currentTimeMillis();
            handler = new Handler();
            progressPending = true;
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
        if (progressBar != null) {
            if (slowTask == null) {
                // Tasks are created lazily because cancelTasks nulls them; each load after a reset
                // gets fresh instances.
                slowTask = new SlowProgressTask(this);
            }
            if (fastTask == null) {
                fastTask = new FastProgressTask(this);
            }
            if (randomTask == null) {
                randomTask = new RandomProgressTask(this);
            }
            if (finishTask == null) {
                finishTask = new FinishProgressTask(this);
            }
            if (progressPending) {
                if (progress <= 60 && handler != null) {
                    handler.postDelayed(slowTask, 10);
                }
                progressPending = false;
            }
            if (newProgress == 100) {
                long currentTime = System.currentTimeMillis();
                long lodingTime = currentTime - startTime;
                // keep the bar visible for at least 1250 ms before finishing
                if (lodingTime >= 1250) {
                    if (handler != null) {
                        handler.postDelayed(finishTask, 10);
                    }
                } else {
                    if (handler != null) {
                        handler.postDelayed(finishTask, 1250 - lodingTime);
                    }
                }
            }
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (titleListener != null) {
            titleListener.onTitleReceived(view, title);
        }
    }

    public void setTitleListener(TitleCallback callback) {
        titleListener = callback;
    }

    public void reset() {
        // Tasks must be removed before the handler is dropped, because cancelTasks needs the
        // handler reference to remove them.
        cancelTasks();
        handler = null;
        progress = 0;
        if (progressBar != null) {
            progressBar.setProgress(0);
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Removes every pending task from the current handler and nulls it; with no handler nothing is
     * removed and the task fields are left as they are.
     */
    private void cancelTasks() {
        Handler h = handler;
        if (h != null) {
            if (slowTask != null) {
                h.removeCallbacks(slowTask);
                slowTask = null;
            }
            if (fastTask != null) {
                h.removeCallbacks(fastTask);
                fastTask = null;
            }
            if (randomTask != null) {
                h.removeCallbacks(randomTask);
                randomTask = null;
            }
            if (finishTask != null) {
                h.removeCallbacks(finishTask);
                finishTask = null;
            }
        }
    }
}
