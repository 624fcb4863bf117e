package com.fenmenix.myvideo.widget.ViewPage;

public abstract class PagerAdapter extends android.support.v4.view.PagerAdapter {

    /**
     * Return the proportional width of the page at <code>position</code>,
     * as reported by {@link #getPageWidth(int)}.
     *
     * @param position The page index to query
     * @return The proportional width of the page
     */
    public float pageWidthAt(int position) {
        return getPageWidth(position);
    }

    /**
     * Widens visibility for subclasses only; the support-library default is 1.0, meaning each page
     * fills the pager.
     */
    @Override
    public float getPageWidth(int position) {
        return super.getPageWidth(position);
    }
}
