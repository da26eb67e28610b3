/*
 * Wires the buttons of the homepage's popup menu to the screens they open. The holder's root is
 * the popup's content view, so its @Res buttons are found there. The gift, points and
 * system-message buttons each open WebBrowserActivity with a URL from ServiceHost under the "url"
 * key. The background button starts PersonThemeListActivity for a result. Each of these four taps
 * then dismisses the menu.
 */
package com.eldatro.gamecenter.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.eldatro.gamecenter.activity.PersonThemeListActivity;
import com.eldatro.gamecenter.activity.WebBrowserActivity;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.util.IntentUtil;
import com.eldatro.gamecenter.widget.AutomaticViewHolder;
import com.eldatro.gamecenter.widget.AutomaticViewHolder.Res;
import com.eldatro.gamecenter.widget.PopupMenu;

class PersonMenuViewHolder extends AutomaticViewHolder implements View.OnClickListener {

    private PopupMenu popupMenu;
    final PersonHomepageFragment fragment;

    @Res
    private View btnFavorites;// 收藏

    @Res
    private View btnGift;// 礼包

    @Res
    private View btnPoints;// 积分

    @Res
    private View btnSystemMessage;// 系统信息

    @Res
    private View btnChangeBg;

    public PersonMenuViewHolder(PersonHomepageFragment fragment, PopupMenu popupMenu) {

        // Views are looked up in the popup's own content view, not in the fragment's layout.
        super(popupMenu.getContentView());
        this.fragment = fragment;
        this.popupMenu = popupMenu;

        btnFavorites.setOnClickListener(this);
        btnGift.setOnClickListener(this);
        btnPoints.setOnClickListener(this);
        btnSystemMessage.setOnClickListener(this);
        btnChangeBg.setOnClickListener(this);
    }

    /**
     * 显示菜单
     */
    void show() {

        // The menu is anchored to the fragment's list view.
        popupMenu.show(fragment.getListView(), 10, true);
    }

    /**
     * 隐藏菜单
     */
    void dismiss() {

        popupMenu.dismiss();
    }
    @Override
    public void onClick(View view) {

        // A favorites tap does nothing and leaves the menu open.
        if (view == btnFavorites) {
            // 收藏按钮不做处理
        } else if (view == btnGift) {

            Bundle extras = new Bundle();
            extras.putString("url",
                    ServiceHost.getInstance().getinventoryUrl());
            IntentUtil.redirectToNext(fragment.getActivity(), WebBrowserActivity.class, extras);
            dismiss();
        } else if (view == btnPoints) {
            Bundle extras = new Bundle();
            extras.putString("url",
                    ServiceHost.getInstance().getJifenUrl());
            IntentUtil.redirectToNext(fragment.getActivity(), WebBrowserActivity.class, extras);
            dismiss();
        } else if (view == btnSystemMessage) {
            Bundle extras = new Bundle();
            extras.putString("url",
                    ServiceHost.getInstance().getSystemMsgUrl());
            IntentUtil.redirectToNext(fragment.getActivity(), WebBrowserActivity.class, extras);
            dismiss();
        }
        else if(view == btnChangeBg){
            Intent intent = new Intent(fragment.getActivity(), PersonThemeListActivity.class);
            // Request code 1 comes back to this fragment, where FootPrintViewHolder also starts
            // activities with codes 2 and 3, so a code here must not reuse those.
            fragment.startActivityForResult(intent, 1);
            dismiss();
        }

    }
}
