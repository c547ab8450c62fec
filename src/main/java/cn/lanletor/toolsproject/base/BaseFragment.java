/*
 * Template for fragments: onCreateView takes the subclass's view from initView, binds its
 * ButterKnife fields, registers the fragment with the default EventBus and only then calls
 * initData, so loading code can use bound views and receive events. onDestroyView undoes the
 * registration and the binding, so each rebuilt view repeats the full cycle.
 */
package cn.lanletor.toolsproject.base;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.simple.eventbus.EventBus;

public abstract class BaseFragment extends Fragment {
    protected Context context;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        View view = initView(inflater);
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        initData(savedInstanceState);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    public abstract View initView(LayoutInflater inflater);

    public abstract void initData(Bundle savedInstanceState);
}
