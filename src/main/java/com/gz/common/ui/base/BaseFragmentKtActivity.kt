/*
 * Base activity that shows a single fragment inside a shared container layout. During view setup
 * it asks the subclass for the fragment through getFragment and adds it to the fl_container view.
 * A subclass can override isFragmentSkipped to keep the container empty.
 */
package com.gz.common.ui.base

import app.ui.base.list.BaseFragment
import com.gz.common.R

abstract class BaseFragmentKtActivity<T : BaseFragment> : CBaseActivity() {

    override fun initLayoutId(): Int {
        return R.layout.activity_fragment_base
    }

    /**
     * Set only in initView when the fragment is not skipped, so reading it otherwise throws
     * UninitializedPropertyAccessException.
     */
    lateinit var currentFragment: BaseFragment

    override fun initListener() {
    }

    override fun initView() {
        if (!isFragmentSkipped()) {
            currentFragment = getFragment()
            addFragment(R.id.fl_container, currentFragment)
        }
    }

    abstract fun getFragment(): T

    open fun isFragmentSkipped(): Boolean {
        return false
    }
}
