package com.ralnedex.lingoskill.`object`

import com.chad.library.adapter.base.entity.SectionEntity

/** A row of the medal page's sectioned list: a header ("title_owned/total") or a CollectionItem. */
class CollectionSection : SectionEntity<CollectionItem> {
    constructor(isHeader: Boolean, header: String) : super(isHeader, header)
    constructor(item: CollectionItem) : super(item)
}
