package com.ralnedex.lingoskill.ui.base

/**
 * The shipping-address page the order confirmation opens (its address card and its "add address"
 * row): UserAddressAddActivity, which fills its form from the saved address when there is one and
 * otherwise takes a new one.
 */
typealias UserAddressActivity = UserAddressAddActivity
