/*
 * Chooses once, when the class loads, which Executor factory the whole process uses. If
 * android.os.Build can be loaded, INSTANCE creates executors that post every task to the main
 * looper's Handler. Otherwise each createExecutor call returns a new cached thread pool.
 */
package app.concurrent;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class TaskExecutors {

	public static final TaskExecutors INSTANCE;

	// Picks the main-thread executor when the Android classes are present
	static {
		TaskExecutors executor;
		try {
			Class.forName("android.os.Build");
			executor = new AndroidTaskExecutors();
		} catch (ClassNotFoundException e) {
			executor = new TaskExecutors();
		}
		INSTANCE = executor;
	}

	public Executor createExecutor() {
		// Each call makes a separate pool rather than sharing one.
		return Executors.newCachedThreadPool();
	}

	public static class AndroidTaskExecutors extends TaskExecutors {
		@Override
		public Executor createExecutor() {
			return new MainThreadExecutor();
		}

		public static class MainThreadExecutor implements Executor {
			public final Handler handler = new Handler(Looper.getMainLooper());
			@Override
			public void execute(Runnable command) {
				// Tasks queue on the main thread in post order. They never run on the caller's
				// thread, even when the caller is already on the main thread.
				handler.post(command);
			}
		}
	}
}
