package best.sometimes.presentation.model.vo;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

// 订单里的套餐
@JsonIgnoreProperties(ignoreUnknown = true)
public class ArticleVOOrder extends ArticleVOBase implements Serializable {
}
