/*
 * Declares a view model that adds no members to HttpStateVM.
 */
package com.caltavan.merchant.biz.order.vm;

import com.caltavan.merchant.net.vm.HttpStateVM;

public class SearchOrderVM extends HttpStateVM {
}
