/*
 * Concrete ResponsePagerList of ArticleVOList, so Jackson can resolve item types despite erasure.
 */
package best.sometimes.data.net.best.sometimes.data.entity;

import best.sometimes.data.entity.ResponsePagerList;
import best.sometimes.presentation.model.vo.ArticleVOList;

public class ResponsePagerList_ArticleVOList
    extends ResponsePagerList<ArticleVOList>
{


}
