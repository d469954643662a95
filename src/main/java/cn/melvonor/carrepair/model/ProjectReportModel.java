/*
 * An empty class with no fields or methods, not marked Serializable.
 */
package cn.melvonor.carrepair.model;

public class ProjectReportModel {
}
