/*
 * Event type with no fields; it carries no data beyond its class.
 */
package cn.melvonor.carrepair.event;

public class ReturnEventOther {
}
