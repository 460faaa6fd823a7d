/*
 * Supplies the standard template query parameters and receives the resulting list of
 * OverStandardTemplateTable rows.
 */
package com.lanvedor.business.flight;

import com.lanvedor.model.OverStandardTemplateTable;
import com.lanvedor.model.StandardTemplateParam;

import java.util.List;

/**
 * ClassName: IQueryOverStandardTemplate
 *
 */
public interface IQueryOverStandardTemplate {
	StandardTemplateParam getStandardTemplateParam();
	void standardTemplate(List<OverStandardTemplateTable> list);
}
