(function () {
  return JSON.stringify({ url: location.href, title: document.title, referer: document.referrer, cookie: document.cookie, userAgent: navigator.userAgent });
})();
