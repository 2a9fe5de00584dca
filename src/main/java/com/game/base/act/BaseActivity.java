package com.game.base.act;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.event.hub.CallbackHub;
import app.game.room.OpenFireBaseFragment;

/**
 * currentActivity holds the most recently created instance and is cleared when that instance is destroyed.
 */
public abstract class BaseActivity extends FragmentActivity {
	public static Activity currentActivity;
	public void showFragment(OpenFireBaseFragment fragment, int id) {
		FragmentManager mFragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();// 开启一个事务
		if (!fragment.isAdded()) {//代表这个fragment没有被添加过
			// 操作类型 1：添加
			fragmentTransaction.add(id, fragment);
			fragmentTransaction.commit();
		} else {
			// A fragment already attached to another FragmentManager cannot be shown through this
			// one, so show() throws.
			// 操作类型 5：显示已添加的 fragment
			fragmentTransaction.show(fragment);
			fragmentTransaction.commit();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportFragmentManager();
		currentActivity = this;
	}


	@Override
	public void onStart() {
		super.onStart();
		// Registered only between onStart and onStop, so only started activities receive
		// callbacks.
		CallbackHub.INSTANCE.addObserver(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		CallbackHub.INSTANCE.removeObserver(this);
	}

	@Override
	protected void onDestroy() {
		if (currentActivity == this) {
			currentActivity = null;
		}
		super.onDestroy();
	}
}
