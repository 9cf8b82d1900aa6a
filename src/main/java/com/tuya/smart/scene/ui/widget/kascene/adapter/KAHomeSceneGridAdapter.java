/*
 * RecyclerView adapter that shows each scene's name from a list of SmartSceneBean objects and
 * reports taps by list position through an optional CardClick listener. It keeps the caller's list
 * by reference, so the list size and contents are read at each count and bind, and its item ids
 * are the positions themselves.
 */
package com.tuya.smart.scene.ui.widget.kascene.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.scene.base.bean.SmartSceneBean;

import java.util.List;

import unnamed.KaSceneR;
import unnamed.ViewUtils;

public class KAHomeSceneGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<SmartSceneBean> sceneList;
    private CardClick clickListener;
    public KAHomeSceneGridAdapter(Context context, List<SmartSceneBean> sceneList) {
        this.context = context;
        this.sceneList = sceneList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the item root's layout params are not resolved against
        // the RecyclerView.
        return new SceneViewHolder(LayoutInflater.from(context).inflate(KaSceneR.layout.ka_scene_home_list_item,null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SmartSceneBean sceneBean = sceneList.get(position);
        SceneViewHolder sceneViewHolder = (SceneViewHolder) holder;
        sceneViewHolder.nameView.setText(sceneBean.getName());
        // A new click listener replaces the old one on each bind, so a recycled view reports the
        // position of its latest bind.
        ViewUtils.setClickListener(holder.itemView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Taps before a listener is set, or after it is set to null, are tracked but
                // otherwise ignored.
                if (clickListener != null) {
                    clickListener.onCardClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return sceneList.size();
    }

    public void setCardClickListener(CardClick clickListener) {
        this.clickListener = clickListener;
    }

    public class SceneViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        public SceneViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(KaSceneR.id.sceneName);
        }
    }

    public interface CardClick {
        void onCardClick(int position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they are not tied to a scene and change when items move.
        return position;
    }

}
