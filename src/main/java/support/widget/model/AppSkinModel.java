/*
 * A serializable data holder for one skin scheme: colors and font settings stored as strings, plus
 * record metadata. It has no behavior of its own.
 */
package support.widget.model;

import java.io.Serializable;

/**
 * Serializable lets instances travel in Intents or Bundles. Every field is a String or an int. No
 * serialVersionUID is declared, so changing the fields changes the default ID and stops older
 * serialized data from being read.
 */
public class AppSkinModel implements Serializable{
    /**
     * Colors and fonts are kept as raw strings, so callers must parse them before use.
     */
    public String  backgroundColor;             // 	背景颜色
    public String  themeColor;                 //  主题色
    public String  mainAuxiliaryColor;            // 	主要辅助色
    public String  secondaryAccessoryColor;     //  默认辅助色
    public String  publicOrPrivateSeleCorlor;//  公有或私有航司选中背景色
    public String  bgColorOfBottomNavigationBar; //  底部导航条底色
    public String  mainButtonPressColor;     // 	主要按钮按钮按压色
    public String  secondaryButtonPressColor;     // 	次要按钮按钮按压色
    public String  titleBarFont;                // 	标题栏字体
    public String  mainContentsOfRegularFonts;   //  一般主要内容字体
    public String  secondaryContentFont;         //  一般次要内容字体
    public String  keyID;                        //  唯一码
    public String  linkFont;                      //   链接字体
    public String  secondaryLinkFont;            // 	次要链接字体
    public String  commonHints;                 //  一般提示
    public String  commonHintFont;              // 一般提示文字
    public String  importantHints;               //  重要提示
    public String  importantHintFont;       //  重要提示文字
    public String  warningHints;             //  警告提示
    public String  warningHintFont;         //  警告提示文字
    public String  noteDescriptionContentFont;    //  注释说明内容文字
    public String  reservationFont;
    public String mainButtonFont;//主要按钮文字
    public String secondaryButtonFont;//次要按钮文字
    public String amountFonts;//金额文字
    public String packageName;                //  包名
    public String addStaffID;                 //  新增员工ID
    public String addStaffName;               //  新增员工姓名
    public String addTime;                    //  新增时间
    public String modifyStaffName;            //  修改员工名称
    public String modifyStaffID;              //  修改员工ID
    public String modifyTime;                 //  修改时间
    public String platform;                    //  平台；1.IOS 2.安卓
    public String skinSchemeName;             //  皮肤方案名称
    /**
     * These ints default to 0 when not set, and 0 is neither of the documented values 1 and 2.
     */
    public int isDelete;                         //  是否删除
    public int isEnabled;                       //  是否可用；1.是 2.否
    public String isEnabledDesc;                 // 是否可用描述

}
