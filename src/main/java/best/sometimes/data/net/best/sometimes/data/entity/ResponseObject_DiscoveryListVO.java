/*
 * Concrete ResponseObject of DiscoveryListVO, usable as a class literal for JSON binding.
 */
package best.sometimes.data.net.best.sometimes.data.entity;

import best.sometimes.data.entity.ResponseObject;
import best.sometimes.presentation.model.vo.DiscoveryListVO;

public class ResponseObject_DiscoveryListVO
    extends ResponseObject<DiscoveryListVO>
{


}
