// Stand-in for MaterialViewPager's MaterialViewPagerHeaderDecorator. The stand-in pager lays its header
// above the pages instead of over the lists, so no list item needs an offset and this adds none.
package com.github.florent37.materialviewpager.header;

import android.support.v7.widget.RecyclerView;

public class MaterialViewPagerHeaderDecorator extends RecyclerView.ItemDecoration {
}
