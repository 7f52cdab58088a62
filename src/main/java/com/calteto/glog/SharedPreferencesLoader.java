/*
 * Opens Android SharedPreferences off the calling thread. loadPreferences wraps a
 * LoadSharedPreferences callable in a FutureTask, hands it to this loader's single worker thread
 * and returns the future at once. The future's get() blocks until the file is opened. Requests run
 * one at a time, in submission order.
 */
package com.calteto.glog;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RunnableFuture;

class SharedPreferencesLoader {

    private final Executor mExecutor;

    public SharedPreferencesLoader() {
        // One worker thread per loader instance, which keeps loads sequential.
        mExecutor = Executors.newSingleThreadExecutor();
    }

    public Future<SharedPreferences> loadPreferences(
            Context context, String preferencesName) {
        Callable<SharedPreferences> loadSharedPreferencesCallable =
                new LoadSharedPreferences(context, preferencesName);
        RunnableFuture<SharedPreferences> future =
                new FutureTask<SharedPreferences>(loadSharedPreferencesCallable);
        mExecutor.execute(future);
        return future;
    }

    private static class LoadSharedPreferences implements Callable<SharedPreferences> {
        private final Context mContext;
        private final String mPrefsName;

        public LoadSharedPreferences(Context context, String preferencesName) {
            mContext = context;
            mPrefsName = preferencesName;
        }


        /**
         * Runs on the executor thread and opens the named file in private mode.
         */
        @Override
        public SharedPreferences call() {
            return mContext.getSharedPreferences(mPrefsName, Context.MODE_PRIVATE);
        }
    }
}
