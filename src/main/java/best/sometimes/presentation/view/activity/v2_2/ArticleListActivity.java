/*
 * Lists the columns of one editor, passed in as a UserVOEditor extra, in a pull-to-refresh list.
 * afterViews sets the title to the editor's nickname, binds the adapter, registers with the
 * presenter and requests columns by editor id. A pull-to-refresh repeats the same request. The
 * presenter answers through onDataLoaded, which stops the dialog and spinner through hideLoading
 * and gives any non-null list to the adapter, including an empty one. With no editor the title is
 * blank and nothing is requested.
 */
package best.sometimes.presentation.view.activity.v2_2;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import best.sometimes.R;
import best.sometimes.presentation.BaseActivity;
import best.sometimes.presentation.model.vo.ColumnVOList;
import best.sometimes.presentation.model.vo.UserVOEditor;
import best.sometimes.presentation.presenter.ColumnPresenter;
import best.sometimes.presentation.utils.ClassUtils;
import best.sometimes.presentation.utils.DialogUtils;
import best.sometimes.presentation.view.ArticleListView;
import best.sometimes.presentation.view.adapter.ColumnArticleAdapter;
import best.sometimes.presentation.view.component.HellListView;
import best.sometimes.presentation.view.component.TitleBar2_2;

import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_article_list)
public class ArticleListActivity extends BaseActivity implements ArticleListView {

    private static final String INTENT_EXTRA_PARAM_EDITOR_VO = "INTENT_EXTRA_PARAM_EDITOR_VO";

    @ViewById TitleBar2_2 titleBar;
    @ViewById HellListView hellLV;

    @Bean ColumnArticleAdapter adapter;
    @Bean ColumnPresenter columnPresenter;

    @Extra(INTENT_EXTRA_PARAM_EDITOR_VO) UserVOEditor editorVO;

    @Override
    @AfterInject
    public void afterInject() {

    }

    @Override
    @AfterViews
    public void afterViews() {
        // The presenter needs this view before either load below can report back through
        // onDataLoaded.
        columnPresenter.setView(this);
        titleBar.setTitle(editorVO != null ? editorVO.getNickName() : "");
        titleBar.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        columnPresenter.setView(this);
        hellLV.setAdapter(adapter);
        hellLV.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 加载数据
                if(editorVO != null) {
                    // A refresh fetches the full column list again for the same editor, and
                    // onDataLoaded hands the new list to the adapter.
                    columnPresenter.getColumnsByEditorId(editorVO.getId());
                }
            }
        });

        // 加载数据
        if(editorVO != null) {
            columnPresenter.getColumnsByEditorId(editorVO.getId());
        }
    }

    public static Intent getCallingIntent(Context context, UserVOEditor editorVO) {
        Intent intent = new Intent(context, ClassUtils.getAAClass(ArticleListActivity.class));
        // Because putExtra is used, UserVOEditor must be Serializable or Parcelable to travel in
        // the intent.
        intent.putExtra(INTENT_EXTRA_PARAM_EDITOR_VO, editorVO);
        return intent;
    }
    @Override
    public void showLoading() {

    }

    @UiThread
    @Override
    public void hideLoading() {
        DialogUtils.dismiss();
        hellLV.setRefreshing(false);
    }

    @Override
    public void showRetry() {

    }

    @Override
    public void hideRetry() {

    }

    @Override
    public Context getContext() {
        return null;
    }

    @Override
    @UiThread
    public void onDataLoaded(List<ColumnVOList> columnVOList) {
        hideLoading();
        // Only null is skipped, so an empty result still reaches the adapter.
        if(columnVOList != null) {
            adapter.setColumnVOLists(columnVOList);
            adapter.notifyDataSetChanged();
        }
    }
}
