/*
 * Shows a news list in a RecyclerView inside a SmartRefreshLayout, filled from a JSON feed whose
 * category comes from the fragment arguments. onCreateView builds the two feed URLs. initView then
 * creates the adapter and requests the first batch, and initData wires the gestures. Every request
 * goes through loadNews, which calls a data callback with a non-empty list or a failure callback.
 * Paging passes the rowkey of the last shown item as the start key, and a network-state event
 * reloads the first batch.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.mivinex.fortune.R;
import com.mivinex.fortune.event.FlagHolder;
import com.mivinex.fortune.entity.DongfangNewsModel;
import com.mivinex.fortune.ui.adapter.NewsAdapter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InnerNewsFragment1 extends MyBaseFragment {
  @BindView(R.id.rv_news) RecyclerView mRvNews;
  @BindView(R.id.refreshLayout) SmartRefreshLayout mRefreshLayout;
  Unbinder unbinder;


  /**
   * Created once in initView and handed to the adapter; every callback edits this same list and
   * then calls notifyDataSetChanged.
   */
  private List<DongfangNewsModel.DataBean> newsList;
  private NewsAdapter newsAdapter;
  /**
   * Both URLs are set in onCreateView only when arguments are present; loadMoreUrl is always
   * extended with a start key before use.
   */
  private String refreshUrl;
  private String loadMoreUrl;

  @Override protected void onLazyLoad() {

  }

  @Override protected void initView() {
    newsList = new ArrayList<>();
    newsAdapter = new NewsAdapter(newsList);
    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
    mRvNews.setLayoutManager(layoutManager);
    newsAdapter.bindToRecyclerView(mRvNews);
    newsAdapter.setEmptyView(R.layout.news_loading_view);

    // Uses refreshUrl, so onCreateView must build the URLs before calling initView.
    refreshNews();
  }

  @Override protected void initData() {
    // The pull-down gesture runs loadMore and the pull-up gesture runs refresh; each path in those
    // methods ends the matching indicator.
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
   * Replaces the list with the first batch from refreshUrl. It finishes no indicator and ignores
   * failures, so a failed load keeps the current list, or an empty one on first start.
   */
  private void refreshNews() {
    loadNews(refreshUrl, new DataCallback() {
      @Override public void onDataLoaded(List<DongfangNewsModel.DataBean> dataBeans) {
        // After onDestroyView the binding has nulled mRefreshLayout, so a late reply is dropped
        // here instead of touching a torn-down view.
        if (mRefreshLayout != null) {
          if (dataBeans != null && dataBeans.size() > 0) {
            newsList.clear();
            newsList.addAll(dataBeans);
            newsAdapter.notifyDataSetChanged();
          }
        }
      }
    }, new FailureCallback() {
      @Override public void onFailure() {
      }
    });
  }

  /**
   * Runs on pull-down. With items it fetches the batch after the last rowkey; for example, a list
   * ending at rowkey r5 requests loadMoreUrl plus &startkey=r5.
   */
  private void loadMore() {
    if (newsList.isEmpty()) {//没有数据进行刷新操作
      loadNews(refreshUrl, new DataCallback() {
        @Override public void onDataLoaded(List<DongfangNewsModel.DataBean> dataBeans) {
          if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            if (dataBeans != null && dataBeans.size() > 0) {
              newsList.addAll(dataBeans);
              newsAdapter.notifyDataSetChanged();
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
    } else {
      String lastRowkey = newsList.get(newsList.size() - 1).getRowkey();
      String url = loadMoreUrl + "&startkey=" + lastRowkey;
      loadNews(url, new DataCallback() {
        @Override public void onDataLoaded(List<DongfangNewsModel.DataBean> dataBeans) {
          if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            if (dataBeans != null && dataBeans.size() > 0) {
              // Replaces rather than appends, so after a pull-down only the newest batch is shown.
              newsList.clear();
              newsList.addAll(dataBeans);
              newsAdapter.notifyDataSetChanged();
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
  }

  /**
   * Runs on pull-up and appends the batch that follows the last shown rowkey, so the list grows
   * batch by batch.
   */
  private void refresh() {
    // With an empty list no request is made; only finishLoadmore() is called.
    if (newsList != null && !newsList.isEmpty()) {
      String lastRowkey = newsList.get(newsList.size() - 1).getRowkey();
      String url = loadMoreUrl + "&startkey=" + lastRowkey;
      loadNews(url, new DataCallback() {
        @Override public void onDataLoaded(List<DongfangNewsModel.DataBean> dataBeans) {
          if (mRefreshLayout != null) {
            mRefreshLayout.finishLoadmore();
            if (dataBeans != null && dataBeans.size() > 0) {
              newsList.addAll(dataBeans);
              newsAdapter.notifyDataSetChanged();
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
    } else {
      mRefreshLayout.finishLoadmore();
    }
  }

  /**
   * Views are bound first so initView can use them. The EventBus registration pairs with the
   * unregister in onDestroyView, and the URLs are built before initView starts the first request.
   */
  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_inner_news_fragment1, container, false);
    unbinder = ButterKnife.bind(this, view);

    EventBus.getDefault().register(this);

    Bundle bundle = getArguments();
    if (bundle != null) {
      // A missing category falls back to toutiao; each request asks for 12 items.
      String category = bundle.getString("category", "toutiao");
      refreshUrl =
          "https://newswifiapi.dftoutiao.com/jsonnew/refresh?type=" + category + "&qid=YOUR_QID&ispc=0&num=12";
      loadMoreUrl =
          "https://newswifiapi.dftoutiao.com/jsonnew/next?type=" + category + "&qid=YOUR_QID&ispc=0&num=12";
    }
    initView();
    initData();
    return view;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Unbinding nulls the bound views that the reply callbacks check, and it throws if the
    // bindings were already cleared.
    unbinder.unbind();
    EventBus.getDefault().unregister(this);
  }

  /**
   * Delivered on the main thread; an enabled flag refetches the first batch, which replaces the
   * list.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void onNetStateChangeEvent(FlagHolder flagHolder) {
    if (flagHolder.isEnabled()) {
      refreshNews();
    }
  }

  /**
   * Starts an asynchronous GET tagged with this fragment, sending a non-empty parsed list to
   * dataCallback and errors to failureCallback; either callback may be null.
   */
  private void loadNews(String url, DataCallback dataCallback,
      FailureCallback failureCallback) {
    try {
      OkHttpUtils.get().url(url).tag(this).build().execute(new StringCallback() {
        @Override public void onError(Call call, Exception e, int id) {
          if (failureCallback != null) {
            failureCallback.onFailure();
          }
        }

        @Override public void onResponse(String response, int id) {

          parseResponse(response, id);
        }

        public void parseResponse(String response, int id) {
          DongfangNewsModel model = null;
          try {
            // An empty body or malformed JSON leaves model null, which is reported as a failure.
            if (!TextUtils.isEmpty(response)) {
              model = JSON.parseObject(response, DongfangNewsModel.class);
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
          if (model != null) {
            List<DongfangNewsModel.DataBean> dataBeans = model.getData();
            // onDataLoaded only ever receives a non-empty list; an empty one is a failure.
            if (dataBeans != null && dataBeans.size() > 0) {
              if (dataCallback != null) {
                dataCallback.onDataLoaded(dataBeans);
              }
            } else if (failureCallback != null) {
              failureCallback.onFailure();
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
    void onDataLoaded(List<DongfangNewsModel.DataBean> dataBeans);
  }

  private interface FailureCallback {
    void onFailure();
  }
}
