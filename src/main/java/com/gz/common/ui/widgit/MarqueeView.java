package com.gz.common.ui.widgit;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

import com.example.bean.IndexBean;
import com.gz.common.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only settings and the list; it adds no rows itself.
 */
public class MarqueeView extends ViewFlipper {

    public List<IndexBean.PrizeList> marquees;

    public int interval = 3500;    // 滚动间隔
    public int animDuration = 500;    // 动画时长
    public int textSize = 12;      // 文字尺寸

    public Context context;

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        if(marquees == null){
            marquees = new ArrayList<>();
        }
        TypedArray mTypedArray = getContext().obtainStyledAttributes(attrs,
                R.styleable.MarqueeViewStyle, 0, 0);
        // 获取自定义属性和默认值s
        interval = mTypedArray.getInteger(R.styleable.MarqueeViewStyle_mvInterval,
                interval);
        if(mTypedArray.hasValue(R.styleable.MarqueeViewStyle_mvAnimDuration)){
            animDuration = mTypedArray.getInteger(R.styleable.MarqueeViewStyle_mvAnimDuration, animDuration);
        }

        if(mTypedArray.hasValue(R.styleable.MarqueeViewStyle_mvTextSize)){
            textSize = (int)mTypedArray.getDimension(R.styleable.MarqueeViewStyle_mvTextSize, textSize);
            // Pixels are converted to sp, rounded; e.g. 36px at scaledDensity 3 gives 12.
            textSize = (int) (textSize/context.getResources().getDisplayMetrics().scaledDensity+ 0.5f);
        }

        // 注意,readonly,使用完需要立即调用
        mTypedArray.recycle();

        // 设置自定义属性值
        setFlipInterval(interval);
    }

    public List<IndexBean.PrizeList> getMarquees() {
        return marquees;
    }

    public int getPosition(){
        // Throws if no child is showing or the current child lacks an Integer tag.
        return (int) getCurrentView().getTag();
    }


    public void setMarquees(List<IndexBean.PrizeList> marquees) {
        this.marquees = marquees;
    }

    public void setImage(boolean showImage){
    }

    public void setOnItemClickListener(MarqueeItemClickListener onItemClickListener){
    }

    public interface MarqueeItemClickListener {
    }

}
