/*
 * Serializable event type with no fields or methods.
 */
package cn.melvonor.carrepair.event;

import java.io.Serializable;

public class PackEvent implements Serializable {
}
