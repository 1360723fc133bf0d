/*
 * Holds one category of a set meal's menu text: a category name, a rule string and the list of
 * dishes in it. Jackson maps it to and from JSON and skips unknown properties instead of failing.
 */
package best.sometimes.presentation.model.vo;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

// 菜单文字的一类
@JsonIgnoreProperties(ignoreUnknown = true)
public class ArticleMenuVOType implements Serializable {
    private String typeName;  //类别名
    private String rule;  //规则
    /**
     * The setter keeps the given list reference and the getter returns that same list, so changes
     * made through either show here; it is null until set.
     */
    private List<ArticleMenuVOText> menus;  //该类的菜

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public List<ArticleMenuVOText> getMenus() {
        return menus;
    }

    public void setMenus(List<ArticleMenuVOText> menus) {
        this.menus = menus;
    }
}
