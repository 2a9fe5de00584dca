/*
 * Vertical title bar made of a plain View used as a status-bar spacer, followed by a toolbar
 * inflated from a layout. The spacer starts 25dp tall, and its color and the toolbar's color are
 * set from resource ids in the constructor. Later calls can resize the spacer and the toolbar,
 * recolor the spacer, and set up the back button to run a callback or close an activity.
 */
package com.gz.common.ui.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.gz.common.R

class YYTitleToolbar : LinearLayout {
    var backIconRes: Int = R.drawable.yy_ic_back
    var toolbarColor: Int = R.color.transparent
    /**
     * Holds a color resource id, not a color, and starts with the default value of toolbarColor.
     */
    var statusBarColor: Int = toolbarColor
    private var statuBarView: View? = null
    private val context: Context

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        this.context = context
        LayoutInflater.from(context).inflate(R.layout.yy_title_toolbar, this)
        orientation = VERTICAL
        statuBarView = View(context)
        val params = LayoutParams(
            LayoutParams.MATCH_PARENT,
            dpToPx(context, 25f)
        )
        statuBarView?.layoutParams = params
        // Inserted at index 0 so the spacer sits above the inflated toolbar.
        this.addView(statuBarView,0)
        (findViewById(R.id.toolbar_layout) as Toolbar).setBackgroundColor(ContextCompat.getColor(getContext(), toolbarColor))
        statuBarView?.setBackgroundColor(ContextCompat.getColor(getContext(), statusBarColor))
    }

    /**
     * Builds a 28dp square image with 5dp padding and a 10dp right margin; it is not attached to
     * any parent.
     */
    private fun getDefaultImageView(): ImageView {
        val imageView = ImageView(context)
        val lp =
            LayoutParams(dpToPx(context, 28f), dpToPx(context, 28f))
        val padding: Int = dpToPx(context, 5f)
        val rightMargin: Int = dpToPx(context, 10f)
        lp.leftMargin = 0
        lp.rightMargin = rightMargin
        lp.topMargin = 0
        lp.bottomMargin = 0
        imageView.setPadding(padding, padding, padding, padding)
        imageView.layoutParams = lp
        return imageView
    }

    /**
     * Adds 0.5 before Math.round, so at density 2.0, 25dp gives 50.5, which rounds to 51.
     */
    fun dpToPx(context: Context, dp: Float): Int {
        return Math.round(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                context.resources.displayMetrics
            ) + 0.5f
        )
    }


    /**
     * backIconRes is read when this is called, so it must be assigned beforehand; the back button
     * is then made visible.
     */
    fun setBack(callback: () -> Unit) {
        (findViewById(R.id.image_view_back) as ImageView).setImageResource(backIconRes)
        (findViewById(R.id.image_view_back) as ImageView).setOnClickListener {
            callback()
        }
        findViewById<ImageView>(R.id.image_view_back).visibility = View.VISIBLE
    }

    fun setBack(activity: AppCompatActivity) {
        (findViewById(R.id.image_view_back) as ImageView).setImageResource(backIconRes)
        (findViewById(R.id.image_view_back) as ImageView).setOnClickListener {
            activity.finish()
        }
        findViewById<ImageView>(R.id.image_view_back).visibility = View.VISIBLE
    }

    fun setCenterTilteColor(color: Int) {
    }



    /**
     * The height is in raw pixels, with no dp conversion; the existing params are changed and then
     * set again so that layout is redone.
     */
    fun setNotchHeight(height: Int) {
        statuBarView?.run {
            val layoutParams = this.layoutParams
            layoutParams.height = height
            this.setLayoutParams(layoutParams)
        }
    }

    /**
     * color must be a color resource id, because it is resolved through ContextCompat.getColor.
     */
    fun setStatuBarColor(color: Int) {//状态栏
        statuBarView?.run {
            setBackgroundColor(ContextCompat.getColor(context, color))
        }
    }

    /**
     * size is in dp, and requestLayout is needed because editing the params object directly does
     * not trigger a new layout.
     */
    fun setToolbarSize(size: Float) {
        (findViewById(R.id.toolbar_layout) as Toolbar).layoutParams.height =
            dpToPx(context, size)
        findViewById<Toolbar>(R.id.toolbar_layout).requestLayout()
    }
}
