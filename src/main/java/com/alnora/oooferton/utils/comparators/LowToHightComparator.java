/*
 * Orders items by ascending price for sorting, cheapest first; equal prices compare as zero.
 */
package com.alnora.oooferton.utils.comparators;

import com.alnora.oooferton.storage.db.dao.ItemDao;

import java.util.Comparator;

public class LowToHightComparator implements Comparator<ItemDao> {

    @Override
    public int compare(ItemDao lhs, ItemDao rhs) {

        return lhs.getPrice() > rhs.getPrice() ? 1 : (lhs.getPrice() == rhs.getPrice() ? 0 : -1);

    }
}
