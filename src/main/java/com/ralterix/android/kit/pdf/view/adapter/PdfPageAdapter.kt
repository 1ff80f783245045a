/*
 * Supplies one pre-rendered page bitmap per RecyclerView row. setBitmaps replaces the whole page
 * list and refreshes every row. Binding sizes each row's image view from the screen size, then
 * shows that page's bitmap.
 */
package com.ralterix.android.kit.pdf.view.adapter

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.ralterix.android.kit.R
import com.ralterix.android.kit.pdf.view.widget.ScaleImageView

/**
 * pdf内容 adapter
 */
class PdfPageAdapter(private val context: Context) :
    RecyclerView.Adapter<PdfPageAdapter.ViewHolder>() {

    /**
     * The index in this list is the adapter position; only setBitmaps changes it.
     */
    private val pageList = mutableListOf<Bitmap>()

    fun setBitmaps(bitmaps: List<Bitmap>) {
        pageList.clear()
        pageList.addAll(bitmaps)
        // Every row is refreshed, since no difference between old and new lists is computed.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_page_item, viewGroup, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val bitmap = pageList[position]
        // Size comes from the screen, not the bitmap: on a 1080x1920 screen each page view is
        // 1080x1620.
        viewHolder.itemIv.layoutParams = FrameLayout.LayoutParams(
            context.resources.displayMetrics.widthPixels,
            context.resources.displayMetrics.heightPixels - 300
        )
        viewHolder.itemIv.setImageBitmap(bitmap)
    }

    override fun getItemCount(): Int {
        return pageList.size
    }

    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Runs each time a row is attached, so reused views get FIT_CENTER again.
        holder.itemIv.scaleType = ImageView.ScaleType.FIT_CENTER
    }

    class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * The inflated layout must hold pdf_page_iv, or !! throws when the holder is created.
         */
        var itemIv: ScaleImageView = itemView.findViewById<ScaleImageView>(R.id.pdf_page_iv)!!
    }
}
