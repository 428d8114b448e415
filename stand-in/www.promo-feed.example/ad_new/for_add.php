{"data": [
  {"id": 1, "pkname": "com.example.camera", "icon": "icons/camera.png", "appname": "Camera"},
  {"id": 2, "pkname": "com.example.notes", "icon": "icons/notes.png", "appname": "Notes"}
]}
