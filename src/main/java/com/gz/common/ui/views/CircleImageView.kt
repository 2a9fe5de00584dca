/*
 * Image view that draws its bitmap clipped to a circle or a rounded rectangle, with an optional
 * stroked border. Styled attributes fix the shape, border color, border width and corner radius
 * once, at construction. On each draw, the drawable is turned into a bitmap, wrapped in a cached
 * BitmapShader and scaled to fill the area inside the border. The border is stroked first, then
 * the canvas is shifted by the border width to paint the image. Shape type 0, or a drawable that
 * yields no bitmap, falls back to the normal ImageView drawing.
 */
package com.gz.common.ui.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import com.gz.common.R

class CircleImageView(context: Context, attrs: AttributeSet) : AppCompatImageView(context, attrs) {

    private val imagePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val borderRect = RectF()
    private val imageRect = RectF()
    private val shaderMatrix = Matrix()
    private var shader: BitmapShader? = null
    private var bitmap: Bitmap? = null

    /**
     * 1 draws a circle, 2 a rounded rectangle, and any other value, including the default 0, uses
     * plain ImageView drawing.
     */
    private val shapeType: Int
    private val borderColor: Int
    private val borderWidth: Int
    private val radius: Int

    private fun dpToPx(dp: Int): Int {
        val scale: Float = resources.displayMetrics.density
        // Adding 0.5 rounds to the nearest pixel, so at density 2.75, 3dp gives 8.25 + 0.5 = 8.75,
        // which becomes 8.
        return (dp * scale + 0.5f).toInt()
    }

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView)
        shapeType = a.getInt(R.styleable.CircleImageView_type, 0)
        borderColor = a.getColor(R.styleable.CircleImageView_borderColor, 0)
        borderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_borderWidth, dpToPx(0))
        radius = a.getDimensionPixelSize(R.styleable.CircleImageView_rectRoundRadius, dpToPx(0))
        a.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        val drawable = drawable

        var bmp: Bitmap? = null
        // Only bitmap and color drawables are clipped; any other drawable leaves bmp null and is
        // drawn normally.
        if (drawable is BitmapDrawable) {
            bmp = (drawable as BitmapDrawable?)?.bitmap
        } else if (drawable is ColorDrawable) {
            val lParam = drawable.bounds
            val width = lParam.right - lParam.left
            val height = lParam.bottom - lParam.top
            val color = drawable.color
            // The solid color is painted into a new bitmap that has the drawable's bounds, so the
            // same shader path can clip it like an image.
            bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val c = Canvas(bmp)
            c.drawARGB(
                Color.alpha(color),
                Color.red(color),
                Color.green(color),
                Color.blue(color)
            )
        }

        if (bmp == null || shapeType == 0) {
            super.onDraw(canvas)
            return
        }

        val measureWidth = width
        val measureHeight = height
        // A circle uses the shorter side, so a 100x60 view gives a circle 60 across, anchored at
        // the top-left.
        val realWidth = measureWidth.coerceAtMost(measureHeight)
        val realRadius = realWidth / 2f

        //real width
        val rWidth = (if (shapeType == 1) realWidth else measureWidth).toFloat()
        //real height
        val rHeight = (if (shapeType == 1) realWidth else measureHeight).toFloat()

        val borderRadius = borderWidth / 2f
        val doubleBorderWidth = borderWidth * 2f

        val distance: Float

        // The shader is rebuilt only when the bitmap object changes; a ColorDrawable produces a
        // new bitmap on every draw, so it always rebuilds.
        if (shader == null || bmp != bitmap) {
            bitmap = bmp
            shader = BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }

        with(shader) {
            // The scale stretches the bitmap to fill the inner area without keeping its aspect
            // ratio: a 100px circle with a 4px border and a 46px-wide bitmap gives (100 - 8) / 46
            // = 2.0.
            val dx = (rWidth - doubleBorderWidth) / bmp.width
            val dy = (rHeight - doubleBorderWidth) / bmp.height
            shaderMatrix.setScale(dx, dy)
            shader?.setLocalMatrix(shaderMatrix)
        }

        imagePaint.shader = shader

        with(borderPaint) {
            style = Paint.Style.STROKE
            strokeWidth = borderWidth.toFloat()
            // With no border the stroke is still drawn, but in transparent color, so nothing
            // shows.
            color = if (borderWidth > 0) borderColor else Color.TRANSPARENT
        }

        when (shapeType) {

            // The stroke is centered on its path, so a radius of realRadius - borderWidth/2 puts
            // its outer edge on the view edge: with realWidth 100 and border 4, the path radius is
            // 48 and the content radius is 46, centered at 4 + 46 = 50.
            BTCircle -> {
                // border
                canvas.drawCircle(
                    realRadius.toFloat(),
                    realRadius.toFloat(),
                    realRadius - borderRadius, borderPaint
                )

                canvas.translate(borderWidth.toFloat(), borderWidth.toFloat())

                // content
                distance = realRadius - borderWidth.toFloat()

                canvas.drawCircle(distance, distance, distance, imagePaint)
            }

            // The border rectangle is inset by half the stroke width so that the whole stroke
            // stays inside the view.
            BTRoundRect -> {
                // border
                borderRect.set(
                    borderRadius,
                    borderRadius,
                    rWidth - borderRadius,
                    rHeight - borderRadius
                )

                imageRect.set(0f, 0f, rWidth - doubleBorderWidth, rHeight - doubleBorderWidth)

                // Corner radii are reduced by the inset and clamped at zero: with radius 10 and
                // border 4, the border corner is 8 and the image corner is 6.
                val d1 =
                    if (radius - borderRadius > 0) radius - borderRadius else 0f
                val d2 =
                    if (radius - borderWidth > 0) radius - borderWidth else 0

                canvas.drawRoundRect(borderRect, d1, d1, borderPaint)

                canvas.translate(borderWidth.toFloat(), borderWidth.toFloat())
                canvas.drawRoundRect(imageRect, d2.toFloat(), d2.toFloat(), imagePaint)
            }
        }
    }

    companion object {
        private const val BTCircle = 1
        private const val BTRoundRect = 2
    }
}
