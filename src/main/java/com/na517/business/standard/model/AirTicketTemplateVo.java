/*
 * Carries three pre-application template strings: a template ID, a standard detail template and a
 * standard list template. They are public fields and are also reachable through plain getters and
 * setters.
 */
package com.na517.business.standard.model;

import java.io.Serializable;

/**
 * 预申请模板
 **/
public class AirTicketTemplateVo implements Serializable {

    /// <summary>
    /// 模板ID
    /// </summary>
    public String Template;

    /// <summary>
    /// 预申请标准详情模板
    /// </summary>
    public String StandardDetailTemplate;

    /// <summary>
    /// 预申请标准列表模板
    /// </summary>
    public String StandardListTemplate;

    public String getTemplate() {
        return Template;
    }

    /**
     * Assigns the value as given with no check, so null is stored and later returned as null by
     * getTemplate.
     */
    public void setTemplate(String template) {
        Template = template;
    }

    public String getStandardDetailTemplate() {
        return StandardDetailTemplate;
    }

    public void setStandardDetailTemplate(String standardDetailTemplate) {
        StandardDetailTemplate = standardDetailTemplate;
    }

    public String getStandardListTemplate() {
        return StandardListTemplate;
    }

    public void setStandardListTemplate(String standardListTemplate) {
        StandardListTemplate = standardListTemplate;
    }
}
