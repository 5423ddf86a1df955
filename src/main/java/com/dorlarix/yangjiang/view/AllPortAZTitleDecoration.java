/*
 * Supplies AZTitleDecoration with the group letters and next-group positions of an
 * allPortBeanListAdapter, so the gaps, bands and pinned title follow that adapter's data. Each
 * lookup casts the list's adapter, so any other adapter type throws ClassCastException.
 */
package com.dorlarix.yangjiang.view;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.adapter.allPortBeanListAdapter;

/**
 * The letter titles of AZTitleDecoration for the port picker's list of all ports; the letters
 * come from allPortBeanListAdapter.
 */
public class AllPortAZTitleDecoration extends AZTitleDecoration {

    /**
     * The parameter type resolves to the nested TitleAttributes below, so callers must pass this
     * class's own attributes.
     */
    public AllPortAZTitleDecoration(TitleAttributes attributes) {
        super(attributes);
    }

    @Override
    protected String getSortLetters(RecyclerView parent, int position) {
        return ((allPortBeanListAdapter) parent.getAdapter()).getSortLetters(position);
    }

    @Override
    protected int getNextSortLetterPosition(RecyclerView parent, int position) {
        return ((allPortBeanListAdapter) parent.getAdapter()).getNextSortLetterPosition(position);
    }

    /**
     * It adds nothing to the base attributes, so the same dp sizes and colours apply.
     */
    public static class TitleAttributes extends AZTitleDecoration.TitleAttributes {

        public TitleAttributes(Context context) {
            super(context);
        }
    }
}
