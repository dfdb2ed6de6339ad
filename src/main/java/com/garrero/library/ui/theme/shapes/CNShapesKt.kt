/*
 * Exposes the CNShapes object as the module's internal default shapes value.
 */
package com.garrero.library.ui.theme.shapes

internal val CNShapesDefault: CNShapes = CNShapes
