/*
 * Builds share text by filling "{key}" placeholders in a server template with order values,
 * according to which checkboxes the user ticked. It first counts the ticked passengers, then
 * applies each box's exclusion list to set isCanChecked on the boxes it names, writing these flags
 * into the objects passed in. Four passes then fill or blank placeholders: business single boxes
 * (boxType 1), passenger-by-group fields (boxType 2), business multi boxes (boxType 4), and
 * finally the passengers themselves. Empty "【】" pairs are removed last, and any exception yields
 * an empty string.
 */
package com.tools.share.business;

import com.tools.share.model.CheckBoxVo;
import com.tools.share.model.OutQueryOrderShareListTo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShareContentMatchUtil {

    /**
     * Each replace changes every occurrence of a placeholder, and a placeholder that no pass names
     * stays in the text as written.
     */
    public static String getShareOutContent(OutQueryOrderShareListTo shareOrderParam) {
        String shareOutContent = "";
        try {
            String shareTemplate = shareOrderParam.template;// 要编译的模板
            List<CheckBoxVo> businessCheckList = shareOrderParam.bussCheckBox;
            List<CheckBoxVo> passengerCheckList = shareOrderParam.personCheckBox;
            HashMap<String, String> orderContentMap = shareOrderParam.orderContent;

            //获取到勾选的乘机人数量
            int passSelectCount = 0;
            // The count becomes a key suffix for boxType 4 values: with three passengers ticked, a
            // box keyed "count" reads the orderContent entry "count3".
            for (CheckBoxVo passangeVo : passengerCheckList) {
                if (passangeVo.isChecked == 1) {
                    passSelectCount++;
                }
            }
            // 第一步处理
            // 对内容的包含字段做限制(将所有的复选框字段集合）
            List<CheckBoxVo> allCheckBoxList = new ArrayList<>();
            allCheckBoxList.addAll(businessCheckList);
            allCheckBoxList.addAll(passengerCheckList);
            // Flags are written in list order, business boxes before passengers, so when two boxes
            // name the same key, the later box decides. A ticked box marks every box matching its
            // exclusion list as not selectable, and an unticked one marks them selectable again;
            // boxes that no list names keep the isCanChecked they arrived with.
            for (CheckBoxVo vo : allCheckBoxList) {
                // Recreated for each box, so a pass applies only the current box's exclusion list,
                // and only one of the two lists is ever filled.
                List<CheckBoxVo> exCludeStrListChecked = new ArrayList<>();
                List<CheckBoxVo> exCludeStrListUnChecked = new ArrayList<>();
                //将互斥关系遍历 是否勾选进行归纳
                if(vo.keyExcludeList!=null && vo.keyExcludeList.size()!=0){
                    if(vo.isChecked==1){
                        // 已选中
                        exCludeStrListChecked.addAll(vo.keyExcludeList);
                    }
                    else{
                        // 未选中
                        exCludeStrListUnChecked.addAll(vo.keyExcludeList);
                    }
                }
                //并集归到有效字段
                for (CheckBoxVo unChecked : exCludeStrListUnChecked) {
                    // Matching is by boxKey alone, so a key in an exclusion list affects every box
                    // with that key, business or passenger.
                    for (CheckBoxVo canVo : allCheckBoxList) {
                        if (canVo.boxKey.equals(unChecked.boxKey)) {
                            canVo.isCanChecked = true;
                        }
                    }

                }
                //交集剔除的无效字段
                for (CheckBoxVo checked : exCludeStrListChecked) {
                    for (CheckBoxVo canVo : allCheckBoxList) {
                        if (canVo.boxKey.equals(checked.boxKey)) {
                            canVo.isCanChecked = false;
                        }
                    }
                }
            }

            // 第二步处理
            // 将订单内容与模板字段匹配(获取最终的目标文本)
            // 取出业务字段
            for (CheckBoxVo businessCheckVo : businessCheckList) {
                // 单选型的字段
                if (businessCheckVo.boxType == 1) {
                    // 单选框选中，并且包含字段都可选
                    if (businessCheckVo.isChecked == 1 && businessCheckVo.isCanChecked) {
                        // Example: with box "no" ticked and selectable, "{no}" becomes
                        // orderContent.get("no"). A missing entry makes replace throw
                        // NullPointerException, which the catch turns into an empty result.
                        shareTemplate = shareTemplate.replace("{" + businessCheckVo.boxKey + "}", orderContentMap.get(businessCheckVo.boxKey));
                        // 对多选组处理
                        if (businessCheckVo.keyExtraList != null && businessCheckVo.keyExtraList.size() != 0) {
                            for (CheckBoxVo keyVo : businessCheckVo.keyExtraList) {
                                // Extras of boxType 4 read the entry with the count suffix, and
                                // all other extras read the plain key.
                                if (keyVo.boxType == 4) {
                                    shareTemplate = shareTemplate.replace("{" + keyVo.boxKey + "}", orderContentMap.get(keyVo.boxKey + passSelectCount));
                                } else {
                                    shareTemplate = shareTemplate.replace("{" + keyVo.boxKey + "}", orderContentMap.get(keyVo.boxKey));
                                }
                            }
                        }
                    }
                    // 选框未选。或者字段受互斥关系屏蔽
                    else {
                        // The placeholder and all its extras are blanked, so no braces remain for
                        // a box that is unticked or excluded.
                        shareTemplate = shareTemplate.replace("{" + businessCheckVo.boxKey + "}", "");
                        if (businessCheckVo.keyExtraList != null && businessCheckVo.keyExtraList.size() != 0) {
                            for (CheckBoxVo keyVo : businessCheckVo.keyExtraList) {
                                shareTemplate = shareTemplate.replace("{" + keyVo.boxKey + "}", "");
                            }
                        }
                    }
                }
            }

            // 取出乘机人字段
            for (CheckBoxVo passangeCheckVo : passengerCheckList) {
                // 遍历业务类型
                for (CheckBoxVo businessCheckVo : businessCheckList) {
                    // 找到乘机人多选组
                    if (businessCheckVo.boxType == 2) {
                        // 乘机人选择、乘机人信息、多选组选择 符合共存的关系
                        if (businessCheckVo.isCanChecked && passangeCheckVo.isChecked == 1 && businessCheckVo.isChecked == 1) {
                            // Group fields are keyed by passenger key followed by group key:
                            // passenger "P1" with group "Name" fills "{P1Name}" from the entry
                            // "P1Name". The group's extras are filled again for each ticked
                            // passenger, but after the first fill no placeholder is left for them.
                            shareTemplate = shareTemplate.replace("{" + passangeCheckVo.boxKey + businessCheckVo.boxKey + "}", orderContentMap.get(passangeCheckVo.boxKey + businessCheckVo.boxKey));
                            if (businessCheckVo.keyExtraList != null && businessCheckVo.keyExtraList.size() != 0) {
                                for (CheckBoxVo keyVo : businessCheckVo.keyExtraList) {
                                    if (keyVo.boxType == 4) {
                                        shareTemplate = shareTemplate.replace("{" + keyVo.boxKey + "}", orderContentMap.get(keyVo.boxKey + passSelectCount));
                                    } else {
                                        shareTemplate = shareTemplate.replace("{" + keyVo.boxKey + "}", orderContentMap.get(keyVo.boxKey));
                                    }
                                }
                            }
                        }// 多选组未选或字段受包含互斥影响
                        else {
                            // The extras of the group are cleared as well, unless the group is on
                            // and some passenger is checked, since that passenger fills them.
                            shareTemplate = shareTemplate.replace("{" + passangeCheckVo.boxKey + businessCheckVo.boxKey + "}", "");
                            if (!(businessCheckVo.isCanChecked && businessCheckVo.isChecked == 1 && passSelectCount > 0)
                                    && businessCheckVo.keyExtraList != null && businessCheckVo.keyExtraList.size() != 0) {
                                for (CheckBoxVo keyVo : businessCheckVo.keyExtraList) {
                                    shareTemplate = shareTemplate.replace("{" + keyVo.boxKey + "}", "");
                                }
                            }
                        }
                    }

                }
            }

            // 取出多选业务字段
            for (CheckBoxVo orderFile : businessCheckList) {
                // The box's own value, like its extras of boxType 4, comes from the entry keyed by
                // boxKey plus the ticked-passenger count.
                if (orderFile.boxType == 4) {
                    // 多选组选中，并且字段可选
                    if (orderFile.isChecked == 1 && orderFile.isCanChecked) {
                        shareTemplate = shareTemplate.replace("{" + orderFile.boxKey + "}", orderContentMap.get(orderFile.boxKey + passSelectCount));
                        if (orderFile.keyExtraList != null && orderFile.keyExtraList.size() != 0) {
                            for (CheckBoxVo vo : orderFile.keyExtraList) {
                                if (vo.boxType == 4) {
                                    shareTemplate = shareTemplate.replace("{" + vo.boxKey + "}", orderContentMap.get(vo.boxKey + passSelectCount));
                                } else {
                                    shareTemplate = shareTemplate.replace("{" + vo.boxKey + "}", orderContentMap.get(vo.boxKey));
                                }
                            }
                        }
                    }// 多选组未选或字段不可选
                    else {
                        shareTemplate = shareTemplate.replace("{" + orderFile.boxKey + "}", "");
                        if (orderFile.keyExtraList != null && orderFile.keyExtraList.size() != 0) {
                            for (CheckBoxVo keyVo : orderFile.keyExtraList) {
                                shareTemplate = shareTemplate.replace("{" + keyVo.boxKey + "}", "");
                            }
                        }
                    }
                }
            }

            // 取出乘机人字段
            for (CheckBoxVo passangeVo : passengerCheckList) {
                // Passenger values use the plain boxKey, separate from the combined
                // passenger-and-group keys filled above.
                if (passangeVo.isChecked == 1 && passangeVo.isCanChecked) {
                    shareTemplate = shareTemplate.replace("{" + passangeVo.boxKey + "}", orderContentMap.get(passangeVo.boxKey));
                    if (passangeVo.keyExtraList != null && passangeVo.keyExtraList.size() != 0) {
                        for (CheckBoxVo vo : passangeVo.keyExtraList) {
                            if (vo.boxType == 4) {
                                shareTemplate = shareTemplate.replace("{" + vo.boxKey + "}", orderContentMap.get(vo.boxKey + passSelectCount));
                            } else {
                                shareTemplate = shareTemplate.replace("{" + vo.boxKey + "}", orderContentMap.get(vo.boxKey));
                            }
                        }
                    }
                } else {
                    // Blanked when unticked or excluded, together with all of its extras.
                    shareTemplate = shareTemplate.replace("{" + passangeVo.boxKey + "}", "");
                    if (passangeVo.keyExtraList != null && passangeVo.keyExtraList.size() != 0) {
                        for (CheckBoxVo vo : passangeVo.keyExtraList) {
                            shareTemplate = shareTemplate.replace("{" + vo.boxKey + "}", "");
                        }
                    }
                }
            }

            // 最后处理--符号清理(前提是没有其他信息)
            shareOutContent = shareTemplate.replace("【】", "");
        } catch (Exception e) {
            // Null lists, a null template or a missing value for a selected key all end here, and
            // the caller gets an empty string instead of partial text.
            e.printStackTrace();
            return "";
        }
        return shareOutContent;
    }
}
