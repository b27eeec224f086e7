/*
 * Shows a paged news list from a JSON feed in a RecyclerView inside a SmartRefreshLayout. The
 * category comes from the fragment arguments, and AppConfig.isFromMarket picks the feed variant.
 * onCreateView builds a base URL ending in a page parameter, initView fetches page 1, and initData
 * wires the gestures. A page counter tracks the last page a gesture fetched: pull-down replaces
 * the list with the next page and pull-up appends it. loadNews parses each reply for either
 * callback, and a network-state event reloads page 1.
 */
package com.mivinex.fortune.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.mivinex.fortune.R;
import com.mivinex.fortune.config.AppConfig;
import com.mivinex.fortune.event.FlagHolder;
import com.mivinex.fortune.util.Logger;
import com.mivinex.fortune.entity.TtNewsModel;
import com.mivinex.fortune.ui.adapter.TtNewsAdapter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InnerNewsFragment2 extends MyBaseFragment {
  @BindView(R.id.rv_news) RecyclerView mRvNews;
  @BindView(R.id.refreshLayout) SmartRefreshLayout mRefreshLayout;
  Unbinder unbinder;


  private List<TtNewsModel> newsList;
  private TtNewsAdapter adapter;
  private String baseUrl;

  /**
   * Last page reached by a gesture. It rises only after a successful reply, so a failed request
   * retries the same number, and refreshNews does not reset it.
   */
  private int page = 1;

  @Override protected void onLazyLoad() {

  }

  @Override protected void initView() {
    newsList = new ArrayList<>();
    adapter = new TtNewsAdapter(newsList);
    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
    mRvNews.setLayoutManager(layoutManager);
    adapter.bindToRecyclerView(mRvNews);
    adapter.setEmptyView(R.layout.news_loading_view);

    refreshNews();
  }

  @Override protected void initData() {
    mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
      @Override public void onRefresh(RefreshLayout refreshlayout) {
        loadMore();
      }
    });
    mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
      @Override public void onLoadmore(RefreshLayout refreshlayout) {
        refresh();
      }
    });
  }

  /**
   * Loads page 1 and replaces the list; no indicator is finished and failures are ignored.
   */
  private void refreshNews() {
    loadNews(baseUrl + "1", new DataCallback() {
      @Override public void onDataLoaded(List<TtNewsModel> models) {
        if (mRefreshLayout != null) {
          if (models != null && models.size() > 0) {
            newsList.clear();
            newsList.addAll(models);
            adapter.notifyDataSetChanged();
          }
        }
      }
    }, new FailureCallback() {
      @Override public void onFailure() {
      }
    });
  }

  /**
   * Runs on pull-down. For example, with page 1 it requests page 2, and on success page becomes 2
   * and the list holds only page 2.
   */
  private void loadMore() {
    String url = baseUrl + (page + 1);
    loadNews(url, new DataCallback() {
      @Override public void onDataLoaded(List<TtNewsModel> models) {
        if (mRefreshLayout != null) {
          page++;
          mRefreshLayout.finishRefresh();
          if (models != null && models.size() > 0) {
            newsList.clear();
            newsList.addAll(models);
            adapter.notifyDataSetChanged();
          }
        }
      }
    }, new FailureCallback() {
      @Override public void onFailure() {
        if (mRefreshLayout != null) {
          mRefreshLayout.finishRefresh();
        }
      }
    });
  }

  /**
   * Runs on pull-up and appends the next page; both gestures share the counter, so from page 2
   * either one asks for page 3.
   */
  private void refresh() {
    String url = baseUrl + (page + 1);
    loadNews(url, new DataCallback() {
      @Override public void onDataLoaded(List<TtNewsModel> ttNewsModels) {
        if (mRefreshLayout != null) {
          page++;
          mRefreshLayout.finishLoadmore();
          if (ttNewsModels != null && ttNewsModels.size() > 0) {
            newsList.addAll(ttNewsModels);
            adapter.notifyDataSetChanged();
          }
        }
      }
    }, new FailureCallback() {
      @Override public void onFailure() {
        if (mRefreshLayout != null) {
          mRefreshLayout.finishLoadmore();
        }
      }
    });
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_inner_news_fragment2, container, false);
    unbinder = ButterKnife.bind(this, view);

    EventBus.getDefault().register(this);
    Bundle bundle = getArguments();
    if (bundle != null) {
      // The category defaults to 1 when absent.
      String category = bundle.getString("category", "1");
      if (AppConfig.isFromMarket) {
        // baseUrl ends with page=, so callers append the page number, as in baseUrl + 3.
        baseUrl = "https://www.ttdailynews.com/api/list.htm?cid=YOUR_CID_1&category=" + category + "&page=";
      } else {
        baseUrl = "https://www.ttdailynews.com/api/list.htm?cid=YOUR_CID_2&category=" + category + "&page=";
      }
    }
    // initView requests page 1 from baseUrl, so the URL must be set first.
    initView();
    initData();
    return view;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Unbinding nulls mRefreshLayout, which the callbacks check so late replies are ignored.
    unbinder.unbind();
    EventBus.getDefault().unregister(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onNetStateChangeEvent(FlagHolder flagHolder) {
    if (flagHolder.isEnabled()) {
      refreshNews();
    }
  }

  /**
   * Reads the reply's data field as an array of TtNewsModel. A missing, empty or unparsable array
   * goes to failureCallback, and only a non-empty list reaches dataCallback.
   */
  private void loadNews(String url, DataCallback dataCallback,
      FailureCallback failureCallback) {
    try {
      OkHttpUtils.get().url(url).tag(this).build().execute(new StringCallback() {
        @Override public void onError(Call call, Exception e, int id) {
          Logger.logError("kkkkkk", "onError=", e);
          e.printStackTrace();
          if (failureCallback != null) {
            failureCallback.onFailure();
          }
        }

        @Override public void onResponse(String response, int id) {

          parseResponse(response, id);
        }

        public void parseResponse(String response, int id) {

          List<TtNewsModel> models = null;
          try {
            if (!TextUtils.isEmpty(response)) {
              JSONObject object = JSON.parseObject(response);
              if (object != null) {
                models = JSON.parseArray(object.getString("data"), TtNewsModel.class);
              }
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
          if (models != null && !models.isEmpty()) {
            if (dataCallback != null) {
              dataCallback.onDataLoaded(models);
            }
          } else {
            if (failureCallback != null) {
              failureCallback.onFailure();
            }
          }
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
      if (failureCallback != null) {
        failureCallback.onFailure();
      }
    }
  }

  private interface DataCallback {
    void onDataLoaded(List<TtNewsModel> models);
  }

  private interface FailureCallback {
    void onFailure();
  }
}
