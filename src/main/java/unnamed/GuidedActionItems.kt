package unnamed

// The row fields under the names the Kotlin steps use.
var GuidedActionItem.editingMode: Int
    get() = editMode
    set(value) {
        editMode = value
    }

var GuidedActionItem.restoreEnabled: Boolean
    get() = autoSaveRestore
    set(value) {
        autoSaveRestore = value
    }

var GuidedActionItem.actionFlags: Int
    get() = flags
    set(value) {
        flags = value
    }
