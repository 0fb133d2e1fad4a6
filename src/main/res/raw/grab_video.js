(function () {
  var found = [];
  var nodes = document.querySelectorAll('video, video source, audio, audio source');
  for (var i = 0; i < nodes.length; i++) {
    var src = nodes[i].currentSrc || nodes[i].src;
    if (src && found.indexOf(src) < 0) found.push(src);
  }
  return JSON.stringify({ url: location.href, title: document.title, sources: found });
})();
