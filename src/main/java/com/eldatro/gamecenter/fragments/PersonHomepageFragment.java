/*
 * Shows a user's profile page: a profile header above a paged list of FootPrint entries loaded
 * from that user's timeline URL. The class plugs into PagingListFragment as its own view binder
 * and adds a header and an empty-state footer around the base loading footer. onViewCreated
 * settles which user is shown and whether it is the signed-in user; that choice sets the title,
 * the no-record text and the presence of the popup menu. onActivityResult applies results from the
 * invite, wallpaper and edit screens, and the header reloads on every resume and refresh.
 */
package com.eldatro.gamecenter.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.adapter.CommonAdapter;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.http.RequestParams;
import com.eldatro.gamecenter.model.person.FootPrint;
import com.eldatro.gamecenter.model.person.TimeLine;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.widget.PopupMenu;
import com.eldatro.gamecenter.widget.actionbar.ActionBar;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;

import org.apache.http.entity.StringEntity;

public class PersonHomepageFragment extends PagingListFragment<FootPrint>
    implements CommonAdapter.ViewBinder<FootPrint> {
    /**
     * Masking with 0xFFFF keeps the code between 0 and 65535.
     */
    static final int INVITE_REQUEST_CODE = "PersonHomepageFragment".hashCode() &
        0xFFFF;
    public final static String EXTRA_KEY_UID = "uid";
    ProfileHeaderHolder header;
    View footerView5;
    String userId;
    boolean isSelf;
    PersonMenuViewHolder popupHelper;
    int selectedPosition;
    /**
     * The entry awaiting an edit result; results 2 and 3 write into it and then clear it.
     */
    FootPrint pendingItem;
    private final int overlayColor;

    /**
     * No title resource is passed to the base, so the title is set in onViewCreated instead.
     */
    public PersonHomepageFragment() {
        overlayColor = 0x99FFFFFF;
    }

    @Override protected void initListView(ListView listView) {
        // Records a click count for this page, tagged with the current time in milliseconds.
        AppContent.getInstance()
            .getGameInfoSqlite()
            .updateButtonClickCount("c.grzx",
                String.valueOf(Calendar.getInstance().getTimeInMillis()));
        header = new ProfileHeaderHolder(this, getLayoutInflater().inflate(R.layout.person_header, null));
        // The header is added before the super call, so it sits above the list. The super call is
        // required, because the base adds the loading footer and throws if that footer is missing.
        listView.addHeaderView(header.getRootView());
        super.initListView(listView);
        // Added after the base loading footer, so this footer shows below the loading row.
        footerView5 = getLayoutInflater().inflate(R.layout.item_footer, null);
        listView.addFooterView(footerView5);
    }

    @Override public void loadData(RequestParams params, final long requestTime) {
        // Passes requestTime to the handler, so appendData can drop replies from an older
        // first-page load.
        String url = ServiceHost.getInstance().getUserTimeLineUrl(userId);
        getHttpClient().get(PersonHomepageFragment.this, url, params,
            new TimelineResponseHandler(PersonHomepageFragment.this, TimeLine.class, requestTime));
    }

    @Override public int getItemLayoutId() {
        return R.layout.footprint_list_item;
    }

    @Override public CommonAdapter.ViewBinder<FootPrint> getViewBinder() {
        return this;
    }

    @Override public void bindView(Context context, View view, FootPrint data, int position) {
        FootPrintViewHolder holder = (FootPrintViewHolder) view.getTag();
        // The view holder is cached in the view's tag, so recycled rows skip a second lookup.
        if (holder == null) {
            holder = new FootPrintViewHolder(this, view);
            view.setTag(holder);
        }
        holder.bindData(data);
    }

    @Override protected void initActionBar(ActionBar actionBar) {
        actionBar.addLeftActionItem(getLayoutInflater().inflate(R.layout.actionbar_home_logo, null));
        // Runs after the base has set its own listener on this view, so this one replaces it.
        actionBar.findViewById(R.id.word_id).setOnClickListener(new FinishClickListener(this));
    }

    @SuppressLint("NewApi") @Override protected void onViewCreated(Bundle savedInstanceState) {
        // The user id is taken from the fragment arguments, then from the activity intent, and
        // lastly from the signed-in user's uid.
        if (getArguments() != null) {
            userId = getArguments().getString(EXTRA_KEY_UID);
        }
        if (StringUtil.isEmptyOrNull(userId) && getActivity().getIntent() != null) {
            userId = getActivity().getIntent().getStringExtra(EXTRA_KEY_UID);
        }
        if (StringUtil.isEmptyOrNull(userId)) {
            userId = AppContent.getInstance().getUid();
        }
        if (userId.equals(AppContent.getInstance().getUid())) {
            isSelf = true;
        }
        // Enabled here because the base looks up the refresh button only on request.
        enableRefreshButton();
        ((TextView) findViewById(R.id.word_text)).setText(
            isSelf ? R.string.user_homepage : R.string.user_homepage_other);

        // The popup menu is as wide as the screen. API 13 and later measure the display size;
        // older levels use the display width alone.
        if (isSelf) {// 只有显示用户界面为自己的 才显示菜单
            PopupMenu popup = new PopupMenu(getActivity(), R.layout.menu_person_popup);
            Point size = new Point();
            if (Build.VERSION.SDK_INT >= 13) {
                getActivity().getWindowManager().getDefaultDisplay().getSize(size);
            } else {
                size.x = getActivity().getWindowManager().getDefaultDisplay().getWidth();
            }
            popup.setWidth(size.x);
            popup.setFocusable(true);
            popupHelper = new PersonMenuViewHolder(this, popup);
            getActionBar().addRightActionItem(
                getLayoutInflater().inflate(R.layout.menu_person_button, null));
            getActionBar().findViewById(R.id.menu)
                .setOnClickListener(new ButtonClickListener(this));
        }
        // Hides the spinner in the extra footer and shows the no-record text, which differs for
        // one's own page and another user's.
        footerView5.findViewById(R.id.footer_progress).setVisibility(View.GONE);
        ((TextView) findViewById(footerView5, R.id.load_text)).setText(
            isSelf ? R.string.tip_my_no_record : R.string.tip_other_no_record);
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == INVITE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            header.invite(data);
        } else if (requestCode == 1 &&
            resultCode == Activity.RESULT_OK) {
            setWallPaper(data.getLongExtra("id", 0),
                data.getStringExtra("url"));
        } else if (requestCode == 2 &&
            resultCode == Activity.RESULT_OK) {
            // Request 2 sets a new title and request 3 a new description on the pending entry; the
            // entry is cleared either way.
            if (pendingItem != null) {
                pendingItem.setTitle(data.getStringExtra("title"));
                getAdapter().notifyDataSetChanged();
            }
            pendingItem = null;
        } else if (requestCode == 3 &&
            resultCode == Activity.RESULT_OK) {
            if (pendingItem != null) {
                pendingItem.setDesc(data.getStringExtra("content"));
                getAdapter().notifyDataSetChanged();
            }
            pendingItem = null;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override protected void onRefresh() {
        super.onRefresh();
        // A refresh reloads the profile header as well as the list.
        header.loadData();
    }

    private void setWallPaper(long index, String url) {
        StringEntity entity = null;
        try {
            // The wallpaper index goes as a plain-text body; if encoding fails, the entity stays
            // null.
            entity = new StringEntity(index + "");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        getHttpClient().put(this, ServiceHost.getInstance().getWallPaperPutUrl(), entity,
            "text/plain", new BgResponseHandler(this, String.class, url));
    }

    @Override public void onResume() {
        super.onResume();
        // header is null until initListView has run; after that the header reloads on every
        // resume.
        if (header != null) {
            header.loadData();
        }
    }
}
