package support.widget.model;

/**
 * 从整体皮肤方案中解析字体信息
 */
public class SkinFont{
    /**
    * fontSize: 字体大小,单位sp，当前接口返回单位px所以用的时候要除以2
    *
    */
    public int fontSize;
    /**
    * thickness: 字体粗度:目前只用到了 0.黑体；1.正常
    *
    */
    public int thickness;
    /**
    * fontColor: 字体颜色
    *
    */
    public int fontColor;
    /**
    * typeface: 字体类型
    *
    */
    public String typeface;
}
