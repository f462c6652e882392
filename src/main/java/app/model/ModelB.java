/*
 * Empty final subclass of AppUtils that adds no members of its own.
 */
package app.model;

import app.util.AppUtils;

public final class ModelB extends AppUtils
{
}
