/*
 * Thread sort orders, each mapped to the sort value sent in group thread requests; Boutique maps
 * to an empty string.
 */
package com.alsatec.gchelper.fragment;

enum Sort {
    LastReply_d("lastreply_d"),
    Hot_d("replycount_d"),
    LastTopic_d("create_d"),
    Boutique("");
    
    private String sort;
    
    Sort(String sort) {
        this.sort = sort;
    }

    public String getSort() {
        return sort;
    }
}
