package com.game.base.act;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import i.o.a.c0;

import app.event.bus.CallbackHub;
import app.game.room.OpenFireBaseFragment;
import app.util.text.builder.StringBuilders;

/**
 * currentActivity holds the most recently created instance and is not cleared on destroy.
 */
public abstract class BaseActivity extends FragmentActivity {
	public static Activity currentActivity;
	public void showFragment(OpenFireBaseFragment fragment, int id) {
		FragmentManager mFragmentManager = getSupportFragmentManager();
		i.o.a.a fragmentTransaction = new i.o.a.a(mFragmentManager);// 开启一个事务
		if (!fragment.isAdded()) {//代表这个fragment没有被添加过
			// 操作类型 1：添加
			fragmentTransaction.j(id, fragment, null, 1);
			fragmentTransaction.e();
		} else {
			FragmentManager attachedManager = fragment.mFragmentManager;
			// A fragment already attached to another FragmentManager cannot be shown through this
			// one, so this throws.
			if (attachedManager != null && attachedManager != fragmentTransaction.r) {
				throw new IllegalStateException(StringBuilders.startBuilder("Cannot show Fragment attached to a different FragmentManager. Fragment ")
						.append(fragment.toString()).append(" is already attached to a FragmentManager.").toString());
			}
			// 操作类型 5：显示已添加的 fragment
			fragmentTransaction.c(new c0.a(5, fragment));
			fragmentTransaction.e();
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
}
