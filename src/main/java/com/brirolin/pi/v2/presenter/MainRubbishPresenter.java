/*
 * Runs the waste-item search and loads pages of comments, sending each result or failure to the
 * view. Both requests run on the io scheduler and report on the main thread. A server error code
 * is sent to ErrorHelper and reported to the view with a null throwable, while a transport error
 * passes the throwable itself.
 */
package com.brirolin.pi.v2.presenter;

import com.brirolin.pi.base.bean.dto.DataDTO;
import com.brirolin.pi.v2.api.Api;
import com.brirolin.pi.v2.bean.dto.Comment;
import com.brirolin.pi.v2.bean.dto.Page;
import com.brirolin.pi.v2.bean.dto.Rubbish;
import com.brirolin.pi.v2.helper.ErrorHelper;
import com.brirolin.pi.v2.ui.view.MainRubbishView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MainRubbishPresenter extends BasePresenter<MainRubbishView> {

  /**
   * Sends the keyword unchanged. The view receives the list only when the code is 0.
   */
  public void search(String keyword) {
    mCompositeDisposable.add(Api.me().searchRubbish(keyword)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<DataDTO<List<Rubbish>>>() {
          @Override
          public void accept(DataDTO<List<Rubbish>> dataDTO) throws Exception {
            if (dataDTO.getCode() == 0) {
              mView.onSearch(dataDTO.getData());
            } else {
              ErrorHelper.handle(dataDTO);
              // A null argument marks a failure reported by the server, as opposed to a network
              // exception. For a network error in this method, the throwable goes to the view
              // without passing through ErrorHelper.
              mView.onSearchFailed(null);
            }
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            mView.onSearchFailed(throwable);
          }
        })
    );
  }

  /**
   * Passes pageNum straight to the API. Each callback delivers one Page object, and the view is
   * responsible for combining pages.
   */
  public void getCommentList(int pageNum) {
    mCompositeDisposable.add(Api.me().getRubbishCommentList(pageNum)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<DataDTO<Page<Comment>>>() {
          @Override
          public void accept(DataDTO<Page<Comment>> commentPageData) throws Exception {
            if (commentPageData.getCode() == 0) {
              mView.onLoadComments(commentPageData.getData());
            } else {
              ErrorHelper.handle(commentPageData);
              mView.onLoadCommentsFailed(null);
            }
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            // Unlike search, a network error here is passed to ErrorHelper before the view is
            // told.
            ErrorHelper.handle(throwable);
            mView.onLoadCommentsFailed(throwable);
          }
        })
    );
  }

}
