/*
 * Binds one footprint entry on a person's homepage list to its row views and handles taps on that
 * row. bindData picks an icon and text by entry type (1, 2 or 3). It tints the text when the
 * fragment's selectedPosition is non-zero, and shows the edit button only for the user's own
 * undeleted type-1 entries. onClick reads the entry held from the last bindData call, so a bind
 * must come before any click. A row tap opens a thread or reply screen, while the edit button
 * starts EditPostActivity for a result and records the entry in fragment.pendingItem.
 */
package com.eldatro.gamecenter.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.activity.EditPostActivity;
import com.eldatro.gamecenter.activity.ReplyRepliesActivity;
import com.eldatro.gamecenter.activity.TopicRepliesActivity;
import com.eldatro.gamecenter.model.person.FootPrint;
import com.eldatro.gamecenter.util.EmotionUtil;
import com.eldatro.gamecenter.util.IntentUtil;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.widget.AutomaticViewHolder;
import com.eldatro.gamecenter.widget.AutomaticViewHolder.Res;
import com.eldatro.gamecenter.widget.NetImageView;

class FootPrintViewHolder extends AutomaticViewHolder implements View.OnClickListener {

    /**
     * Entry from the latest bindData call; it is null until the first bind, and onClick reads it.
     */
    FootPrint footMarks;
    final PersonHomepageFragment fragment;

    @Res
    TextView txtContent;

    @Res
    ImageView btnEdit;

    @Res
    ImageView icon;

    @Res
    TextView txtTime;

    @Res
    NetImageView img;

    @Res
    LinearLayout imgContainer;

    public FootPrintViewHolder(PersonHomepageFragment fragment, View root) {

        // The @Res views are used right after this call, so this call has to have filled them.
        super(root);
        this.fragment = fragment;
        root.setOnClickListener(this);
        btnEdit.setOnClickListener(this);
    }

    void bindData(FootPrint item) {


        footMarks = item;
        if (item.getType() == 1) {
            icon.setImageResource(R.drawable.ic_thread);
        } else if (item.getType() == 2) {
            icon.setImageResource(R.drawable.ic_reply);
        } else if (item.getType() == 3) {
            icon.setImageResource(R.drawable.ic_gift);
        }

        // Type 1 shows its title and every other type shows its description; a deleted entry shows
        // a fixed string instead of either.
        String text = item.getDesc();
        if (item.getType() == 1) text = item.getTitle();
        if(item.isDeleted()) {
            txtContent.setText(R.string.post_deleted);
        } else {
            txtContent.setText(EmotionUtil.formatEmotions(text));
        }
        txtTime.setText(StringUtil.formatTimeIntevalViaPublishTime(item.getCreateDate()));

        // With selectedPosition at 0 no color is set at all, so the text keeps whatever color the
        // view already had.
        if (fragment.selectedPosition != 0) {
            //如果存在特殊标记，就修改颜色
            txtContent.setTextColor(fragment.selectedPosition);
            // Keeps the color's RGB and forces alpha to 0x60. For example, 0x00336699 becomes
            // 0xFF336699 after the OR, then 0x60336699 after the AND, a faint form of the content
            // color.
            txtTime.setTextColor(0x60FFFFFF & (0xFF000000 | fragment.selectedPosition));
        }

        // Editing is offered only when the fragment shows the user's own page, the entry still
        // exists and it is type 1.
        if (fragment.isSelf && !item.isDeleted() && item.getType() == 1) {//如果是自己然后可以编辑
            btnEdit.setVisibility(View.VISIBLE);
        } else {
            btnEdit.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == root) {
            if (footMarks.getType() == 1) {//话题

                Bundle bundle = new Bundle();
                bundle.putLong("threadId", footMarks.getId());
                bundle.putBoolean("SHOW_GROUP_BUTTON", true);
                IntentUtil.redirectToNext(fragment.getActivity(), TopicRepliesActivity.class, bundle);
            } else if (footMarks.getType() == 2) {//回复
                Intent intent = new Intent(fragment.getActivity(), ReplyRepliesActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.putExtra("replyId", footMarks.getId());
                intent.putExtra("showTopicButton", true);
                fragment.startActivity(intent);
            } else if (footMarks.getType() == 3) {//礼包
            }
        }

        if (view == btnEdit) {
            if (footMarks.getType() == 1) {
                Intent intent = new Intent(fragment.getActivity(), EditPostActivity.class);
                intent.putExtra("threadId", footMarks.getId());
                // Request code 2 marks a thread edit and 3 a reply edit; pendingItem records which
                // entry the edit was started for.
                fragment.startActivityForResult(intent, 2);
                fragment.pendingItem = footMarks;
            } else {
                Intent intent = new Intent(fragment.getActivity(), EditPostActivity.class);
                intent.putExtra("replyId", footMarks.getId());
                fragment.startActivityForResult(intent, 3);
                fragment.pendingItem = footMarks;
            }
        }
    }

}
