/*
 * Supplies AZTitleDecoration with the group letters and next-group positions of an
 * ImJobGroupAddAllUserAdapter, so the gaps, bands and pinned title follow that adapter's data.
 * Each lookup casts the list's adapter, so any other adapter type throws ClassCastException.
 */
package com.dorlarix.yangjiang.view;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.adapter.ImJobGroupAddAllUserAdapter;

/**
 * The letter titles of AZTitleDecoration for the add-members screen of a job group; the letters come from
 * ImJobGroupAddAllUserAdapter.
 */
public class JoBAZTitleDecoration extends AZTitleDecoration {

    /**
     * The parameter type resolves to the nested TitleAttributes below, so callers must pass this
     * class's own attributes.
     */
    public JoBAZTitleDecoration(TitleAttributes attributes) {
        super(attributes);
    }

    @Override
    protected String getSortLetters(RecyclerView parent, int position) {
        return ((ImJobGroupAddAllUserAdapter) parent.getAdapter()).getSortLetters(position);
    }

    @Override
    protected int getNextSortLetterPosition(RecyclerView parent, int position) {
        return ((ImJobGroupAddAllUserAdapter) parent.getAdapter()).getNextSortLetterPosition(position);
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
