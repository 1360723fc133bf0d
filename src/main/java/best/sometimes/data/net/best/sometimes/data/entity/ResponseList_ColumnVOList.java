/*
 * Concrete ResponseList of ColumnVOList, usable as a class literal for JSON binding.
 */
package best.sometimes.data.net.best.sometimes.data.entity;

import best.sometimes.data.entity.ResponseList;
import best.sometimes.presentation.model.vo.ColumnVOList;

public class ResponseList_ColumnVOList
    extends ResponseList<ColumnVOList>
{


}
