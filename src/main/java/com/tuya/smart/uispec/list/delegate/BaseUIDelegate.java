/*
 * Lets each subclass work with one bean at a time: the adapterdelegates4 hooks take the list and a
 * position, pick out that bean and pass it to the abstract bean-level methods. A new holder is
 * made by inflating getLayoutId() into the parent, wrapping the view with the subclass's holder
 * and, when getOperator() is not null, running the operator on that holder once.
 */
package com.tuya.smart.uispec.list.delegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import com.tuya.smart.uispec.list.bean.IUIItemBean;
import com.tuya.smart.uispec.list.operate.IOperator;

import java.util.List;

/**
 * A row type of a settings list: the beans it is for, its layout, its holder, and the operator
 * run on each holder it creates.
 */
public abstract class BaseUIDelegate extends AdapterDelegate<List<IUIItemBean>> {
    protected final Context context;

    public BaseUIDelegate(Context context) {
        this.context = context;
    }

    public abstract boolean isForBean(IUIItemBean item);

    public abstract int getLayoutId();

    public abstract RecyclerView.ViewHolder onCreateViewHolder(View itemView);

    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, IUIItemBean item);

    /** Null when the holders need no extra work. */
    public IOperator getOperator() {
        return null;
    }

    @Override
    protected boolean isForViewType(List<IUIItemBean> items, int position) {
        return isForBean(items.get(position));
    }

    @Override
    @SuppressWarnings("unchecked")
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed so
        // the layout's own params are read against it.
        View itemView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
        RecyclerView.ViewHolder holder = onCreateViewHolder(itemView);
        IOperator operator = getOperator();
        if (operator != null) {
            operator.operate(holder);
        }
        return holder;
    }

    @Override
    protected void onBindViewHolder(List<IUIItemBean> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        // Payloads are dropped, so a partial update still binds the whole bean again.
        onBindViewHolder(holder, items.get(position));
    }
}
