package com.quasalia.common;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

/**
 * Crash handler: tells the user, writes the stack trace to a crash file (the five newest are
 * kept) and hands on to the handler that was installed before.
 */
public class ErrorReporter implements Thread.UncaughtExceptionHandler {
    private static final int MAX_CRASH_FILES = 5;

    Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;

    public void init(Context context) {
        this.context = context;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        new ErrorToastThread(this).start();
        saveCrashFile(ex);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    private void saveCrashFile(Throwable ex) {
        File dir = new File(context.getFilesDir(), "crash");
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        try {
            PrintStream out = new PrintStream(new FileOutputStream(new File(dir, "crash-" + System.currentTimeMillis() + ".log")));
            ex.printStackTrace(out);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        File[] files = dir.listFiles();
        if (files != null && files.length > MAX_CRASH_FILES) {
            // Oldest first, so the first ones are deleted.
            Arrays.sort(files, new FileModifiedComparator(this));
            for (int i = 0; i < files.length - MAX_CRASH_FILES; i++) {
                files[i].delete();
            }
        }
    }
}
