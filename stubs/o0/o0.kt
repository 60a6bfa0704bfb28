// Stand-in for a build-tool-shortened name of Compose UI: MeasurePolicy (T_2.java holds modifierMaterializerOf).
package o0

import androidx.compose.ui.layout.MeasurePolicy

typealias F = MeasurePolicy
