/*
 * Row helper for CommonAdapter. get inflates a new row, or takes back the holder stored in a
 * recycled row's tag, and sets the current position. The views are looked up by id once and then
 * cached. Each setter returns this, so calls can be chained.
 */
package com.belrifen.home.adapter.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One row of a CommonAdapter: keeps the row's views by id and knows the row's position.
 */
public class ViewHolder {

    /**
     * Child views by id. Looked up once per row, then reused on every later bind.
     */
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;
    /**
     * Set again by every get, because a recycled holder moves to new positions.
     */
    private int position;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        // Passing the parent gives the row its layout params, and false leaves adding the row to
        // the list view.
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is how get finds this holder again when the list hands the row back.
        convertView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        // A non-null convertView must be a row made here, otherwise its tag is not a ViewHolder
        // and the cast fails.
        ViewHolder holder = convertView == null ? new ViewHolder(context, parent, layoutId) : (ViewHolder) convertView.getTag();
        holder.position = position;
        return holder;
    }

    public View getConvertView() {
        return convertView;
    }

    public int getPosition() {
        return position;
    }

    public View getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            // An id missing from the row stores null, so getView returns null and the setters fail
            // on it.
            views.put(viewId, view);
        }
        return view;
    }

    public ViewHolder setText(int viewId, String text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    public ViewHolder setTextColor(int viewId, int color) {
        ((TextView) getView(viewId)).setTextColor(color);
        return this;
    }

    public ViewHolder setVisible(int viewId, boolean visible) {
        // GONE also frees the view's space in the row, unlike INVISIBLE.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ((ImageView) getView(viewId)).setImageResource(resId);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    public ViewHolder setTextViewCompoundDrawablesWithIntrinsicBounds(int viewId, Drawable left, Drawable top, Drawable right, Drawable bottom) {
        ((TextView) getView(viewId)).setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        return this;
    }
}
